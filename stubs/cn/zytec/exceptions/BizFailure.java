// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.exceptions;

/** The backend refused the request; the message is the backend's. */
public class BizFailure extends Exception {

    public BizFailure(String message) {
        super(message);
    }
}
