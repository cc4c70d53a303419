/*
 * Carries the caller's login, which RBACFilter uses as the Casbin subject.
 */
package io.lantano.core.dto;

public record CurrentUser(String id) {
}
