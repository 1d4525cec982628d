/*
 * Pairs SQL text with a step that writes its arguments into a StatementBinder.
 */
package app.database;

public interface SupportQuery {
    void bind(StatementBinder statementBinder);

    String getSql();
}
