// Stand-in for Amazon Appstore's UserDataResponse.
package com.amazon.device.iap.model;

public final class UserDataResponse {
}
