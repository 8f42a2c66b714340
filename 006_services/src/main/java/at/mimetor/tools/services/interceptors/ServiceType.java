/*
 * Selects which populating handler the interceptor uses for a call.
 */
package at.mimetor.tools.services.interceptors;

public enum ServiceType {
    SOAP,
    REST,
    LOCAL
}
