// Stand-in for the GraphQL server's DocumentManager.
package io.graphoenix.core.handler;

public class DocumentManager {
}
