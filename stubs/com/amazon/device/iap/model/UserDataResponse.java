// Stand-in for the Amazon Appstore's UserDataResponse: the plug-in reads nothing of it.
package com.amazon.device.iap.model;

public final class UserDataResponse {
}
