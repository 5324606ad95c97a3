// Stand-in for Amazon Appstore's PurchaseResponse.
package com.amazon.device.iap.model;

public final class PurchaseResponse {

	/**
	 * Amazon also has ALREADY_PURCHASED and NOT_SUPPORTED.
	 */
	public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU }

	private RequestStatus _requestStatus;
	private Receipt _receipt;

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
