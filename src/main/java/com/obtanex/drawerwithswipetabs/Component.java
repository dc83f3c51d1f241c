package com.obtanex.drawerwithswipetabs;

/**
 * Element type of UnPledgeUI's globalComponentList. Written from its only caller, which keeps the
 * list and reads no member of it.
 */
public class Component {
}
