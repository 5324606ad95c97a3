// Stand-in for the Amazon Appstore's ProductDataResponse: the catalogued products among those asked for.
package com.amazon.device.iap.model;

import java.util.Map;

public final class ProductDataResponse {

	public enum RequestStatus { SUCCESSFUL, FAILED }

	private final RequestStatus _requestStatus;
	private final Map<String, Product> _productData;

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
