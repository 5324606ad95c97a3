// Stand-in for Amazon Appstore's ProductDataResponse.
package com.amazon.device.iap.model;

import java.util.Map;

public final class ProductDataResponse {

	/**
	 * Amazon's enum also has NOT_SUPPORTED.
	 */
	public enum RequestStatus { SUCCESSFUL, FAILED }

	private RequestStatus _requestStatus;
	private Map<String, Product> _productData;

	public ProductDataResponse(RequestStatus requestStatus, Map<String, Product> productData) {
		_requestStatus = requestStatus;
		_productData = productData;
	}

	public RequestStatus getRequestStatus() {
		return _requestStatus;
	}

	public Map<String, Product> getProductData() {
		return _productData;
	}
}
