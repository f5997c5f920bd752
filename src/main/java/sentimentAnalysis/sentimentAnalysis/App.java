/*
 * Prints a fixed greeting to standard output when run.
 */
package sentimentAnalysis.sentimentAnalysis;

/**
 * Hello world!
 *
 */
public class App 
{
    public static void main( String[] args )
    {
        System.out.println( "Hello World!" );
    }
}
