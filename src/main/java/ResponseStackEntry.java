import java.util.Vector;

/**
 * One complete message from the daemon as DaemonReader pushes it on
 * DaemonListener.responseStack: the request id and first header of the message, its strings,
 * and for requests and events the primary and secondary codes.
 */
public class ResponseStackEntry {

    public int requestId;
    public SmdHeader header;
    public Vector response;
    public int primCode;
    public int secondaryCode;

    public ResponseStackEntry(int requestId, SmdHeader header, Vector response,
			      int primCode, int secondaryCode) {
	this.requestId = requestId;
	this.header = header;
	this.response = response;
	this.primCode = primCode;
	this.secondaryCode = secondaryCode;
    }
}
