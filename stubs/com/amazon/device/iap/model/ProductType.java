// Stand-in for Amazon Appstore's ProductType.
package com.amazon.device.iap.model;

public enum ProductType {
	CONSUMABLE, ENTITLED
}
