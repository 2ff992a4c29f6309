// Stand-in for the cocos2d engine: calls a public method of no arguments, by name, on its target.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;

public class CCCallFunc extends CCAction {
	protected final Object callTarget;
	protected final String selector;

	protected CCCallFunc(Object target, String selector) {
		callTarget = target;
		this.selector = selector;
	}

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	@Override
	public void update(float t) {
		CCDirector.invoke(callTarget, selector, null, null);
	}
}
