import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class DaemonReader extends Thread {

    private DaemonListener listener;
    private Smc smc;
    private volatile boolean __stopIt__= false;

    public DaemonReader (DaemonListener l) {
	listener= l;
	setPriority (Math.max (getPriority () - 1, Thread.MIN_PRIORITY));
	start ();
    }

    public synchronized void run () {

	int i;
	int previousid= 0;
	SmdHeader prev_header= null;
	SmdHeader header= null;
	SmdRequest request= null;
	Integer key;
	Vector prev_response= null;
	Hashtable hashTable= new Hashtable ();
	ResponseStackEntry stackEntry;

	while (! __stopIt__) {

	    prev_header= null;
	    prev_response= new Vector ();

	    do {
		
		if (__stopIt__) {
		    return;
		}
		
		//- read header. null if no data
		if ((header= readHeader ()) == null) {

		    //- wait if nothing to read (10 ms)
		    try {
			Thread.sleep (10);
		    } catch (InterruptedException e) {
		    }
		    continue;
		}
		
		//- if a previous header and previous header's requestID !=
		//- current header's requestID and previous requestID != 0
		if (header.requestId != previousid && previousid != 0) {

		    stackEntry= new ResponseStackEntry 
			(prev_header.requestId, prev_header, prev_response, 0, 0);
		    key= new Integer (previousid);
		    hashTable.put (key, stackEntry);
		    
		    //- if current flags do not have bit 4 set, then
		    if ((header.flags & 4) == 0) {
			key= new Integer (header.requestId);
			//- get matching previous header and reply from 
			//- hash table
			stackEntry= (ResponseStackEntry) hashTable.get (key);

			//- if entry is null, read past its body and start
			//- afresh with the next header
			if (stackEntry == null) {
			    readRequest (header);
			    previousid= 0;
			    prev_header= null;
			    prev_response= new Vector ();
			    header= null;
			    continue;
			}

			prev_header= stackEntry.header;
			prev_response= stackEntry.response;

			//- remove it from hash table
			hashTable.remove (key);

		    } else {

			prev_header= null;
			prev_response= new Vector ();

		    }
		}
		
		//- if flag bit 4 not set and previousid == 0, then
		if ((header.flags & 4) == 0 
		    && previousid == 0) {
		    //- get matching request from hashTable
		    key= new Integer (header.requestId);
		    //- get matching previous hdr and response from hashTable
		    stackEntry= (ResponseStackEntry) hashTable.get (key);
		    
		    //- if entry is null, read past its body and jump to
		    //- read next header
		    if (stackEntry == null) {
			readRequest (header);
			header= null;
			continue;
		    }

		    prev_header= stackEntry.header;
		    prev_response= stackEntry.response;
		    //- remove it from hash table
		    hashTable.remove (key);
		    
		}

		previousid= header.requestId;
		
		//- if prev_header is null, assign header to it.
		if (prev_header == null) {
		    prev_header= header;
		}
		
		//- switch header.type
		//- request types ...
		switch (header.type) {
		    
		case 4:
		case 10:
		case 15:
		case 16:
		    
		    request= readRequest (header);
		    
		    //- iterate through request data array list and add 
		    //- them to prev_response
		    for (i= 0; i < request.data.size (); i++) {
			prev_response.addElement (request.data.elementAt (i));
		    }
		    
		    break;
		    
		    //- response types ...
		case 5:
		case 7:
		    
		    SmdResponse response= readResponse (header);
		    
		    //- iterate through response data array list and add 
		    //- them to prev_response
		    for (i= 0; i < response.data.size (); i++) {
			prev_response.addElement (response.data.elementAt (i));
		    }
		    
		    break;
		    
		} //- end switch
	    } while (header == null || 
		     (header.flags & 8) == 0); 
	    
	    //- if request, push a response stack entry onto stack
	    switch (header.type) {
		
	    case 4:
	    case 15:
	    case 16:
		
		stackEntry= new ResponseStackEntry 
		    (prev_header.requestId, prev_header, prev_response, 
		     request.primCode, request.secondaryCode);
		
		break;

	    case 5:
		
		stackEntry= new ResponseStackEntry 
		    (prev_header.requestId, prev_header, prev_response, 0, 0);
		
		break;
		
	    case 6:
		
		stackEntry= new ResponseStackEntry 
		    (prev_header.requestId, prev_header, prev_response, 0, 0);
		
		
		break;
		
	    default:
		
		stackEntry= new ResponseStackEntry
		    (prev_header.requestId, prev_header, prev_response, 
		     0, 0);
		
		break;
		
	    }//- end switch
	    
	    synchronized (listener.responseStack) {
		listener.responseStack.push (stackEntry);
		listener.responseStackSize++;
		listener.responseStack.notifyAll ();
	    }
	    
	    previousid= 0;
	    Thread.yield ();
	}
    }

    public void registerClient (Smc c) {
        smc= c;
    }

    //==================================================================
    //- read response from daemon
    //-  read the response body described by the header
    //-  into a byte array and convert it into an SmdResponse
    //==================================================================
    public SmdResponse readResponse (SmdHeader hdr) {
	
        int responseCode= 0;
	int size= hdr.size;
	Vector data= new Vector ();
	byte[] reply;
	int index= 0;
	int j;
                    
        if (size <= 0) {
	    return new SmdResponse (responseCode, data);
	}
	reply= new byte [size];

	try {

	    //- read data from data input stream
	    listener.inputDataStream.readFully (reply);
	    
	    //- if flags have bit 4 set, 
	    if ((hdr.flags & 4) != 0) {
		
		//- parse returned byte array and return response code
		responseCode= new Byte (reply[index++]).intValue () << 24;
		responseCode+= (new Byte (reply[index++]).intValue () << 24) 
		    >>> 8;
		responseCode+= (new Byte (reply[index++]).intValue () << 24) 
		    >>> 16;
		responseCode+= (new Byte (reply[index++]).intValue () << 24) 
		    >>> 24;
		
	    }

	    //- parse returned data as null-terminated strings

	    while (index < size) {
		
		j= index;
		while (index < size && reply[index] != (byte) 0) {
		    index++;
		}
		
		if (index >= size) {
		    throw new IOException ();
		}


		//- construct a String wit this chunk of byte array
		String value= new String (reply, j, index - j, "UTF8");

		//- add this string into vector of data
		data.addElement (value);
		index++;

	    }
	    
	}
	//- catch IOExcpetion and display MessageDialog
	catch (IOException ex) {	    
	    SmsResourceBundle messages= listener.getMessages ();
	    Vector msg= new Vector ();
	    msg.addElement (new StringBuffer 
			    ("Failed to readResponse: ").
			    append (ex.getMessage ()).toString ());
	    msg.addElement (listener.getHost ());
	    MessageDialog m= new MessageDialog (0, msg, messages);
	    m.show ();
	}

	return new SmdResponse (responseCode, data);
    }
    //==================================================================
    //- read request from daemon
    //-  read the request body described by the header
    //-  into a byte array and convert it into an SmdRequest
    //==================================================================
    public SmdRequest readRequest (SmdHeader hdr) {

	int j;
	int size= hdr.size;  	     //- data length
	int primCode= 0;             //- request code
	int secondCode= 0;           //- modifier
	int ndata= 0;
	int element= 0;
	int index= 0;
	byte[] reply;
     	Vector data= new Vector ();

	if (size < 0) {
	    return new SmdRequest (primCode, secondCode, element, data);
	}
	reply= new byte [size];
	
	try {

	    listener.inputDataStream.readFully (reply);

	    //- parsed returned byte array 
	    //- parse primitive code and set it
	    primCode= new Byte (reply[index++]).intValue () << 24;
	    primCode+= (new Byte (reply[index++]).intValue () << 24) >>> 8;
	    primCode+= (new Byte (reply[index++]).intValue () << 24) >>> 16;
	    primCode+= (new Byte (reply[index++]).intValue () << 24) >>> 24;
	    
	    //- parse secondary code and set it
	    secondCode= new Byte (reply[index++]).intValue () << 24;
	    secondCode+= (new Byte (reply[index++]).intValue () << 24) >>> 8;
	    secondCode+= (new Byte (reply[index++]).intValue () << 24) >>> 16;
	    secondCode+= (new Byte (reply[index++]).intValue () << 24) >>> 24;
	    
	    //- parse num of paramater defining data
	    ndata= new Byte (reply[index++]).intValue () << 24;
	    ndata+= (new Byte (reply[index++]).intValue () << 24) >>> 8; 
	    ndata+= (new Byte (reply[index++]).intValue () << 24) >>> 16;
	    ndata+= (new Byte (reply[index++]).intValue () << 24) >>> 24;
	    
	    //- parse data and add to request data list of each string
	    for (element= 0; element < ndata; element++) {

		j= index;
		while (index < size && reply[index] != (byte) 0) {
		    index++;
		}
		if (index >= size) {
		    throw new IOException ();
		}

		//- construct a string with a chunk of byte array
		String value= new String (reply, j, index - j, "UTF8");
		data.addElement (value); //- add string into vector of data
		index++;

	    }

	}
	//- catch IOExcpetion and array OutofBoundException (small packet)
	catch (IOException ioex) {
	    /* ignore exception */
	}
	catch (ArrayIndexOutOfBoundsException aioex) {
	    return new SmdRequest (primCode, secondCode, element, data);
	}
	
	return new SmdRequest (primCode, secondCode, ndata, data);

    }
    //==================================================================
    //- read header from Daemon
    //-  read header from daemon and return the header 
    //-  read it into a byte array
    //-  convert it and assign into the 5 mumber variables 
    //-  in class SmdHeader
    //==================================================================
    public SmdHeader readHeader () {
        
	int magic;
	int type;
	int flags;
	int requestId;
	int size;

	int index= 0;
	SmdHeader hdr= null;
	byte[] reply;

	try {

	    //- read 20 bytes of header data from daemon
	    reply= new byte [20];

	    listener.inputDataStream.readFully (reply);

	    magic= new Byte (reply[index++]).intValue () << 24;
	    magic+= (new Byte (reply[index++]).intValue () << 24) >>> 8;
	    magic+= (new Byte (reply[index++]).intValue () << 24) >>> 16;
	    magic+= (new Byte (reply[index++]).intValue () << 24) >>> 24;
	    
	    type= new Byte (reply[index++]).intValue () << 24;
	    type+= (new Byte (reply[index++]).intValue () << 24) >>> 8;
	    type+= (new Byte (reply[index++]).intValue () << 24) >>> 16;
	    type+= (new Byte (reply[index++]).intValue () << 24) >>> 24;
	    
	    flags= new Byte (reply[index++]).intValue () << 24;
	    flags+= (new Byte (reply[index++]).intValue () << 24) >>> 8;
	    flags+= (new Byte (reply[index++]).intValue () << 24) >>> 16;
	    flags+= (new Byte (reply[index++]).intValue () << 24) >>> 24;
	    
	    requestId= new Byte (reply[index++]).intValue () << 24;
	    requestId+= (new Byte (reply[index++]).intValue () << 24) >>> 8;
	    requestId+= (new Byte (reply[index++]).intValue () << 24) >>> 16;
	    requestId+= (new Byte (reply[index++]).intValue () << 24) >>> 24;
	    
	    size= new Byte (reply[index++]).intValue () << 24;
	    size+= (new Byte (reply[index++]).intValue () << 24) >>> 8;
	    size+= (new Byte (reply[index++]).intValue () << 24) >>> 16;
	    size+= (new Byte (reply[index++]).intValue () << 24) >>> 24;

	    hdr= new SmdHeader (magic, type, flags, requestId, size);

	} catch (IOException ex) {
	    //- the daemon closed the connection or the link failed:
	    //- nothing more can be read, so the reader stops
	    __stopIt__= true;
	}

	return hdr;
    }

    public final void stopIt () {
	__stopIt__= true;
    }
}
