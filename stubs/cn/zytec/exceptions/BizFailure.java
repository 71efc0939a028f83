// Stand-in for the maker's utility library cn.zytec (served by no registry): only what the app calls.
package cn.zytec.exceptions;

/** The backend refused the request; the message is the backend's. */
public class BizFailure extends Exception {

    public BizFailure(String message) {
        super(message);
    }
}
