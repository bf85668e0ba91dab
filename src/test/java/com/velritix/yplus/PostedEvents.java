package com.velritix.yplus;

import com.rl.commons.bean.EdwinEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Test rule: records the codes of the EdwinEvents posted on the EventBus while a test runs.
 */
public class PostedEvents extends ExternalResource {
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onEvent(EdwinEvent<?> event) {
        codes.add(event.getEventCode());
    }

    @Override
    protected void before() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void after() {
        EventBus.getDefault().unregister(this);
    }

    public boolean contains(int code) {
        return codes.contains(code);
    }
}
