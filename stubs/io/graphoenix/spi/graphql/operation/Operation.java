// Stand-in for the GraphQL server's Operation.
package io.graphoenix.spi.graphql.operation;

import graphql.language.Field;
import graphql.language.OperationDefinition;
import graphql.parser.Parser;

import java.util.List;

public record Operation(List<String> fieldNames) {

    public Operation(String document) {
        this(Parser.parse(document).getFirstDefinitionOfType(OperationDefinition.class).orElseThrow()
                .getSelectionSet().getSelectionsOfType(Field.class).stream().map(Field::getName).toList());
    }
}
