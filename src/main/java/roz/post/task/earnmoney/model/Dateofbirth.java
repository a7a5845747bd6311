package roz.post.task.earnmoney.model;

import i.g.c.b0.b;

public class Dateofbirth {

    @b("input")
    public String input;
    /**
     * Boxed Boolean, so it can be null when absent; unboxing a null match throws
     * NullPointerException.
     */
    @b("match")
    public Boolean match;
    @b("processed")
    public String processed;

    public String getInput() {
        return input;
    }

    public Boolean getMatch() {
        return match;
    }

    public String getProcessed() {
        return processed;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setMatch(Boolean match) {
        this.match = match;
    }

    public void setProcessed(String processed) {
        this.processed = processed;
    }

}
