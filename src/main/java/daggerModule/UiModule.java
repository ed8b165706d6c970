/*
 * Declares an empty class: no fields, methods or annotations.
 */
package daggerModule;

public class UiModule {




}
