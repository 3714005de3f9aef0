// Stand-in for the HotJava browser bean (sunw.hotjava.bean): the browser's shared settings. Only
// the type is used.
package sunw.hotjava.bean;

public class HotJavaSystemState {
}
