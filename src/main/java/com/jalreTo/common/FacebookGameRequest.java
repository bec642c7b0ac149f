/*
 * Holds the parsed list of app requests: each entry carries its own id, the id of the application
 * it belongs to and the id of its sender. Gson fills the fields by reflection, and the rest of the
 * code only reads them through getters.
 */
package com.jalreTo.common;

import java.util.List;

/**
 * Gson bean of Graph's /me/apprequests answer: {"data":[{"id","application":{"id"},"from":{"id"}}]}.
 */
public class FacebookGameRequest {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private IdBean application;
        private IdBean from;

        public String getId() {
            return id;
        }

        public IdBean getApplication() {
            return application;
        }

        public IdBean getFrom() {
            return from;
        }
    }

    public static class IdBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
