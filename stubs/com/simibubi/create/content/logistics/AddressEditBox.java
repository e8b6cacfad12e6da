// Stand-in for Create's AddressEditBox: the text box holding a gauge's address.
package com.simibubi.create.content.logistics;

public class AddressEditBox {

    private String value = "";

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
