import java.util.Vector;

//This is a class that encapsulates the fields of an SMD request
public class SmdRequest {
    //Constructor
    public SmdRequest (int p, int s, int n, Vector d) {
        // Parameters map in order: p primCode, s secondaryCode, n numArgs, d data; d is stored as
        // a reference.
        this.primCode = p;
        this.secondaryCode = s;
        this.numArgs = n;
        this.data = d;
    }
    
    //These are the fields in the requests.
    public int primCode;
    public int secondaryCode;
    public int numArgs;
    public Vector data;
}
