/*
 * Holds the secret that JWTFilter passes to JWTUtil to verify HMAC-signed bearer tokens.
 */
package io.lantano.core.config;

public record SecurityConfig(String jwtSecret) {
}
