// Stand-in for Google Play services' ConnectionResult: the outcome of a failed GoogleApiClient
// connection. The stand-in client always connects, so only the type is needed here.
package com.google.android.gms.common;

public final class ConnectionResult {
}
