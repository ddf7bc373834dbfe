package com.velmemex.live.response;

import java.util.List;

/**
 * Answer of Live/SameAsks: the live's questions, each with the teacher's answer (empty until
 * answered) and how many asked the same.
 */
public class SameAskPageListResponse {

    private List<SameAsk> AskList;

    public List<SameAsk> getAskList() {
        return AskList;
    }

    public static class SameAsk {
        private int AskId;
        private String NickName;
        private String Content;
        private String Answer;
        private int Count;

        public int getAskId() {
            return AskId;
        }

        public String getNickName() {
            return NickName;
        }

        public String getContent() {
            return Content;
        }

        public String getAnswer() {
            return Answer;
        }

        public int getCount() {
            return Count;
        }
    }
}
