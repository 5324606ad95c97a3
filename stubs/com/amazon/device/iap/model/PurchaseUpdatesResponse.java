// Stand-in for Amazon Appstore's PurchaseUpdatesResponse.
package com.amazon.device.iap.model;

import java.util.List;

public final class PurchaseUpdatesResponse {

	/**
	 * Amazon's enum also has NOT_SUPPORTED.
	 */
	public enum RequestStatus { SUCCESSFUL, FAILED }

	private RequestStatus _requestStatus;
	private List<Receipt> _receipts;

	public PurchaseUpdatesResponse(RequestStatus requestStatus, List<Receipt> receipts) {
		_requestStatus = requestStatus;
		_receipts = receipts;
	}

	public RequestStatus getRequestStatus() {
		return _requestStatus;
	}

	public List<Receipt> getReceipts() {
		return _receipts;
	}
}
