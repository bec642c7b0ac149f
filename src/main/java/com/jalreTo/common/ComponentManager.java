/*
 * Registry of components keyed by name in a ConcurrentHashMap. addComponent names and stores a
 * component, init calls each stored component's init, and lookups go by name or by class.
 */
package com.jalreTo.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 组件的管理器
 */

public class ComponentManager {
    private Map<String, Component> componentMap = new ConcurrentHashMap<>();

    public void init() {
        for (Component component : componentMap.values()) {
            component.init();
        }
    }

    /**
     * 持有组件
     *
     * @param name      组建的名字
     * @param component 组建的实例
     */
    public void addComponent(String name, Component component) {
        // The first component registered under a name stays. Later ones with that name, and null
        // components, are ignored and not renamed.
        if (!componentMap.containsKey(name) && component != null) {
            component.setName(name);
            componentMap.put(name, component);
        }
    }

    /**
     * 通过组件的名字获取组件
     *
     * @param name 组件的名字
     * @return 返回组件
     */
    public Component getComponentByName(String name) {
        // An unknown name gives null. A null name throws NullPointerException, since
        // ConcurrentHashMap rejects null keys.
        if (componentMap.containsKey(name)) {
            return componentMap.get(name);
        }
        return null;
    }


    /**
     * 通过类名去查询对应的组建
     *
     * @param clazz 查询的组件类
     * @return 组件类的列表，只要是实现了类的组件都会在里面
     */
    public List<Component> findComponent(Class<?> clazz) {

        List<Component> components = new ArrayList<Component>();
        for (Component value : componentMap.values()) {
            // isInstance also matches subclasses and interface implementations. The list order
            // follows map iteration and is not fixed.
            if (clazz.isInstance(value)) {
                components.add(value);
            }
        }
        return components;
    }
}
