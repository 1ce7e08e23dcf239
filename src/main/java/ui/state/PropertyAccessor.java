/*
 * Property reference whose get() reads one field of its receiver, chosen by kind. The constructor
 * always sets kind to 0, so get() returns the ValueHolder receiver's getValue() on each call.
 * ComposeContentLambda relies on this to give DrawCallback a live view of a ValueHolder.
 */
package ui.state;

import composition.ValueHolder;

import entries.PropertyGroup;
import entries.PropertyRow;
import entries.PropertySet;

import support.PropertyReferenceBase;

public final class PropertyAccessor extends PropertyReferenceBase {
    public final int kind;

    public PropertyAccessor(Object receiver, Class owner, String name, String desc, int mask) {
        super(receiver, owner, name, desc, mask);
        this.kind = 0;
    }

    @Override
    public final Object get() {
        // Each other kind casts the receiver to PropertyGroup, PropertySet or PropertyRow and
        // reads a named field; the default branch reads PropertySet.label.
        switch (this.kind) {
            case 0:
                return ((ValueHolder) this.receiver).getValue();
            case 1:
                return ((PropertyGroup) this.receiver).value;
            case 2:
                return ((PropertyGroup) this.receiver).description;
            case 3:
                return ((PropertySet) this.receiver).id;
            case 4:
                return ((PropertySet) this.receiver).name;
            case 5:
                return ((PropertySet) this.receiver).value;
            case 6:
                return ((PropertyGroup) this.receiver).name;
            case 7:
                return ((PropertyRow) this.receiver).title;
            case 8:
                return ((PropertyRow) this.receiver).subtitle;
            case 9:
                return ((PropertyRow) this.receiver).detail;
            default:
                return ((PropertySet) this.receiver).label;
        }
    }
}
