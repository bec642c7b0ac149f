/*
 * Named component; ComponentManager.addComponent sets the name it is registered under.
 */
package com.jalreTo.common;

public interface IComponent {

    void setName(String  name);
    String getName();
}
