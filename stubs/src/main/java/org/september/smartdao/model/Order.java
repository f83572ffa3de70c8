/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.smartdao.model;

/** an ORDER BY term: a database column and its direction */
public class Order {
    public enum Direction { ASC, DESC }

    private final String column;
    private final Direction direction;

    public Order(String column, Direction direction) {
        this.column = column;
        this.direction = direction;
    }

    public String getColumn() {
        return column;
    }

    public Direction getDirection() {
        return direction;
    }
}
