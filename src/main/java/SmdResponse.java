import java.util.Vector;

//This is a class that encapsulates the fields of an SMD response
public class SmdResponse {
    //Constructor
    public SmdResponse(int n, Vector d) {
        // n is stored as given; nothing here checks it against the size of d.
        this.responseCode = n;
        this.data = d;
    }
    
    //These are the fields in the responses.
    public int responseCode;
    public Vector data;
}
