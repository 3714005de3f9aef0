//This is a class that encapsulates the fields of an SMD header
public class SmdHeader {
    //Constructor
    public SmdHeader(int m, int t, int f, int r, int s) {
        //Set these in the class.
        this.magic = m;
        // Constructor arguments map in order: m magic, t type, f flags, r requestId, s size.
        this.type = t;
        this.flags = f;
        this.requestId = r;
        this.size = s;
    }
    
    //These are the fields in the header.
    public int magic;
    public int type;
    public int flags;
    public int requestId;
    public int size;
}
