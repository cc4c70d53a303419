/*
 * Verifies a token's HMAC-SHA256 signature with the given secret and returns its subject claim.
 */
package io.lantano.core.utils;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

public class JWTUtil {

    public String getSubject(String token, String secret) {
        // verify throws when the signature or the expiry check fails.
        return JWT.require(Algorithm.HMAC256(secret)).build().verify(token).getSubject();
    }
}
