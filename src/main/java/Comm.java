import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StreamTokenizer;

/*
 * Class provide wrappers around inputting tokens/strings from the
 * XF server, and sending those strings/lines over to the XF server.
 *
 */

class Comm
{
  // Constructor; sets up the tokenizer on the input stream.
  public Comm(InputStream xf_stdin, PrintStream xf_stdout)
  {
    _out = xf_stdout;

    _inStream = new BufferedInputStream(xf_stdin);
    _inTok = new StreamTokenizer(_inStream);
    _inTok.eolIsSignificant(false);
    // Order matters: every character from 33 to 255 becomes a word character first, then the calls
    // below override digits, '.', '-', the braces and the quote character.
    _inTok.wordChars(33,255);
    _inTok.parseNumbers();
    // Quoted strings are delimited by character code 1, so '"' stays an ordinary word character.
    _inTok.quoteChar(TT_QUOTE);
    _inTok.ordinaryChar(TT_BEGIN);
    _inTok.ordinaryChar(TT_END);
    _inTok.ordinaryChar(TT_TERMINATOR);
  }

  // Local variables
  private boolean _debug = false;
  private StreamTokenizer _inTok;            // Token parser.
  private BufferedInputStream _inStream;     // Raw input from xf.
  private PrintStream _out;
  private String _sval;                      // Most recent string tok'd.

  // Constants and flags that user's need for comparison.
  public static final int TT_EOF = StreamTokenizer.TT_EOF, 
                          TT_EOL = StreamTokenizer.TT_EOL,
                          TT_WORD = StreamTokenizer.TT_WORD,
                          TT_NUMBER = StreamTokenizer.TT_NUMBER,
                          TT_QUOTE = 1,
                          TT_BEGIN = '{',
                          TT_END = '}'; 
  public static final int TT_LBRACE = TT_BEGIN, TT_RBRACE = TT_END;
  public static final int TT_TERMINATOR = 3;

  /**
   * Newlines inside strings travel as 0x02 so one string never spans several protocol lines;
   * sendLine and nextToken convert in opposite directions.
   */
  public static final char SAFE_NEWLN = 0x02, REAL_NEWLN = '\n';

  /* 
   * Methods.
   */

  // Set the eoln significance of the tokenizer's input -- if off then
  // tokenizer searches for a real token.
  public void eolIsSignificant(boolean flag) { _inTok.eolIsSignificant(flag); }

  // Locate the next token in the input file. If the token is a word or
  // string than the string is stored in _sval for retrieval via sval().
  // If the token is of type number, the number is available via nval().
  public int nextToken()
  {
    int t = TT_EOF; 

    try {
      t = _inTok.nextToken();
    }
    catch (IOException e) {
      System.out.println("Exception: " + e.toString());
      // Returns 0 on a read error, which matches none of the token constants, so _typeToString
      // reports it as "Unknown type: 0".
      return 0;
    }

    // Set internal values accordingly 
    switch (t) {
     case TT_WORD: 
       if (_inTok.sval != null) 
	 _sval = new String(_inTok.sval);
       else 
	 _sval = null;

      if (_debug) {
	System.out.println("token :WORD " + "(" + _sval + ")");
      }
      break;

    case TT_NUMBER: 
      if (_debug) {
	System.out.println("token :NUMBER " + "(" + nval() + ")");
      }
      break;

    case TT_QUOTE:
      /*
       * Expand bogus newlines into real newlines.
       */
      _sval = _inTok.sval.replace(SAFE_NEWLN, REAL_NEWLN);

      if (_debug) {
	System.out.println("token :QUOTE " + "(" + _sval + ")");
      }
      break;

    case TT_BEGIN: 
      if (_debug) 
	System.out.println("token :BEGIN (LBRACE)");
      break;

    case TT_END:   
      if (_debug) 
	System.out.println("token :END (RBRACE)");
      break;

    // The terminator character is reported to callers as TT_EOL, so nextEOL accepts it; a real
    // line end is TT_EOL only while eolIsSignificant is on.
    case TT_TERMINATOR: 
      if (_debug) 
	System.out.println("token :TERMINATOR");
      return TT_EOL;

    case TT_EOL: 
      if (_debug) 
	System.out.println("token :EOL");
      break;

    case TT_EOF:
      if (_debug) 
	System.out.println("token :EOF");
      break;
    
    default:
      if (_debug) 
	System.out.println("token :" + t);
      break;
    } 

    if (_debug) System.out.flush();
    return t;
  }

  // Verify that the next token is a word and return the value of it.
  // Quit otherwise.
  public String nextWord()
  {
    int t = nextToken();

    // Quoted strings count as words here as well.
    Assert.notFalse((t == TT_WORD) || (t == TT_QUOTE), 
		    "Expecting a word but got: " + _typeToString(t));
    return _sval;
  }

  // Verify that the next token is a number and return the value of it.
  // Quit otherwise.
  public int nextNumber()
  {
    int t = nextToken();

    Assert.notFalse(t == TT_NUMBER, 
		    "Expecting a number but got: " + 
		    _typeToString(t));

    // The int cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
    return (int) nval();
  }

  // Verify that the next token is a terminator.
  // Quit otherwise.
  public int nextEOL()
  {
    int t = nextToken();

    Assert.notFalse(t == TT_EOL, 
		    "Expecting terminator but got: " + 
		    _typeToString(t));

    return TT_EOL;
  }

  // Verify that the next token is a list start.
  public int nextBegin()
  {
    int t = nextToken();

    Assert.notFalse(t == TT_BEGIN,
		    "Expecting a list start but got: " + 
		    _typeToString(t));

    return TT_BEGIN;
  }

  // Verify that the next token is a list end.
  // Quit otherwise.
  public int nextEnd()
  {
    int t = nextToken();

    Assert.notFalse(t == TT_END, 
		    "Expecting a list/container end but got: " + 
		    _typeToString(t));

    return TT_END;
  }
    
  // Push the previous token back on the stack of input.
  // If the previous token was a word than this word is present as
  // a string in sval. If the previous token was a number, then
  // the number is in nval.
  public void pushBack() { _inTok.pushBack(); }
      
  // Access the string value of the last word token looked at.
  public String sval() { return _sval; }

  // Access the numeric value of the last number token looked at.
  public double nval() { return _inTok.nval; }

  // Send strings and integers to the standard out stream.
  public void sendLine(String s)
  {
    // Outgoing newlines become 0x02 so the string stays on one line; nextToken restores them for
    // quoted tokens.
    _out.println(s.replace(REAL_NEWLN, SAFE_NEWLN));
  }
    
  public void sendLine(int i)
  {
    _out.println(i);
  }
    
  public void setDebug(boolean flag) { _debug = flag; }

  // Convert integer values of known token types for display.
  String _typeToString(int t)
  {
    switch (t) {
      case TT_WORD: return "TT_WORD";
      case TT_NUMBER: return "TT_NUMBER";
      case TT_EOL: return "TT_EOL";
      case TT_EOF: return "TT_EOF";
      case TT_BEGIN: return "TT_BEGIN";
      case TT_END: return "TT_END";
      case TT_QUOTE: return "TT_QUOTE";
      case TT_TERMINATOR: return "TT_TERMINATOR";
      case SAFE_NEWLN: return "SAFE_NEWLN";
      default: return "Unknown type: " + t;
    } 
  }
}
