// Stand-in for the cocos2d engine: calls a public method by name on its target, with the node
// that runs the action as its one argument.
package org.cocos2d.actions.instant;

import org.cocos2d.nodes.CCDirector;

public class CCCallFuncN extends CCCallFunc {
	protected CCCallFuncN(Object target, String selector) {
		super(target, selector);
	}

	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	@Override
	public void update(float t) {
		CCDirector.invoke(callTarget, selector, Object.class, target);
	}
}
