// Stand-in for astickyheader's SimpleSectionedListAdapter: a plain replacement. This app only
// names the class and its Section as field types and never builds either, so they have no members.
package dev.dworks.libs.astickyheader;

public class SimpleSectionedListAdapter {

    public static class Section {
    }
}
