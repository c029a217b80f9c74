// Stand-in for promptlibrary (me.leefeng.promptlibrary, not served anywhere): written from its
// callers in src/main/java.
package me.leefeng.promptlibrary;

/**
 * Tap on a PromptButton of a sheet.
 */
public interface PromptButtonListener {

    void onClick(PromptButton button);
}
