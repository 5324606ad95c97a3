// Stand-in for Amazon Appstore's FulfillmentResult.
package com.amazon.device.iap.model;

public enum FulfillmentResult {
	FULFILLED
}
