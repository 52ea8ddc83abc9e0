/*
 * Pairs a numeric state id with its name, and toString returns only the name, so anywhere an
 * instance is shown as text, just the name appears.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class StateMasterData {
    private String state;
    private int stateId;

    /**
     * Takes the id first and then the name, the reverse of the field declaration order.
     */
    public StateMasterData(int stateId, String state) {
        this.stateId = stateId;
        this.state = state;
    }

    public StateMasterData(){

    }

    public String getState() {
        return state;
    }

    public int getStateId() {
        return stateId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    @Override
    public String toString() {
        // Returns null when the object was built with the no-arg constructor and no name was set.
        return state;
    }
}
