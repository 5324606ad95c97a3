// Stand-in for the Amazon Appstore's PurchaseResponse: the receipt of a purchase that went through.
package com.amazon.device.iap.model;

public final class PurchaseResponse {

	public enum RequestStatus { SUCCESSFUL, FAILED }

	private final RequestStatus _requestStatus;
	private final Receipt _receipt;

	public PurchaseResponse(RequestStatus requestStatus, Receipt receipt) {
		_requestStatus = requestStatus;
		_receipt = receipt;
	}

	public RequestStatus getRequestStatus() {
		return _requestStatus;
	}

	public Receipt getReceipt() {
		return _receipt;
	}
}
