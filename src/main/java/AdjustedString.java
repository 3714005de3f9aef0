/*
 * Shortens a string to fit a pixel width by keeping its first and last characters around a "~" and
 * adding characters from each end in turn while space remains; widths below three spaces fall back
 * to fixed short forms.
 */
import java.awt.FontMetrics;

public class AdjustedString {

    public static String adjString(String str, int width, FontMetrics fm) {

        int oldlen,actlen,sl,il;
        oldlen=str.length();
        actlen = fm.stringWidth(str);
        sl=fm.stringWidth(" ");

        if(width>=actlen) {
            return(str);
        } else if(width<sl) {
            return(" ");
        } else if(width>=sl && width<2*sl) {
            return("~");
        } else if(width>=2*sl && width<3*sl) {
            return(""+str.charAt(0)+"~");
        } else {
            char[] ar=new char[1];
            ar[0]=str.charAt(0);
            String sh=new String(ar), st;
            ar[0]=str.charAt(oldlen-1);
            st=new String(ar);
            // For "abcdef" the head and tail grow to "ab"/"ef" and then to "abc"/"def", and the
            // loop stops at il = 3, half the length.
            il=1;
            // grow head and tail alternately until the abbreviation reaches the width
            while(il<oldlen/2 && fm.stringWidth(sh+"~"+st)<width) {
                sh=sh+str.charAt(il);
                if(fm.stringWidth(sh+"~"+st)>=width) {
                    break;
                }
                st=""+str.charAt(oldlen-il-1)+""+st;
                il++;
            }
            return(sh+"~"+st);
        }
    }
}
