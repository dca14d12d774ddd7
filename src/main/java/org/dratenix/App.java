package org.dratenix;

/**
 * Entry point whose main does nothing when run.
 */
public class App 
{
    public static void main( String[] args )
    {
    }
}
