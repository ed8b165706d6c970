/*
 * Declares an empty class with no fields, methods or annotations.
 */
package daggerModule;

public class DataModule {

}
