// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.exceptions;

public class ZYException extends Exception {

    public ZYException(String message) {
        super(message);
    }

    public ZYException(Throwable cause) {
        super(cause);
    }
}
