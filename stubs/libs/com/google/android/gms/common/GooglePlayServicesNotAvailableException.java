// Stand-in for Google Play services' GooglePlayServicesNotAvailableException: Play services is
// missing and cannot be repaired. errorCode is the ConnectionResult code.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
