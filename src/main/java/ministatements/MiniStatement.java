package ministatements;

/**
 * A screen that hosts the mini statement button; the button reaches its host through this.
 */
public interface MiniStatement {
}
