package org.project.Common;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * Places nodes by the 320x480 design: positions and scales are multiplied by m_szScale, the window
 * over the design, per axis.
 */
public class Macros
{
	/**
	 * Both are set in FallingBirdsActivity.onCreate. Nothing here works before that.
	 */
	public static CGSize m_szWindow;
	public static CGSize m_szScale;

	public static void SCALE_NODE(CCNode node)
	{
		node.setScaleX(m_szScale.width);
		node.setScaleY(m_szScale.height);
	}

	public static void POSITION_NODE(CCNode node, float x, float y)
	{
		// At scale 1.5 by 1.667, design (160, 240) lands at (240, 400).
		node.setPosition(x * m_szScale.width, y * m_szScale.height);
	}

	public static void LOCATE_NODE(CCNode parent, CCNode node, float x, float y)
	{
		SCALE_NODE(node);
		POSITION_NODE(node, x, y);
		parent.addChild(node);
	}

	/**
	 * This one scales and orders but does not position.
	 */
	public static void LOCATE_NODE(CCNode parent, CCNode node, int z)
	{
		SCALE_NODE(node);
		parent.addChild(node, z);
	}

	public static void LOCATE_NODE_CENTER(CCNode parent, CCNode node)
	{
		// (160, 240) is the centre of the 320x480 design.
		LOCATE_NODE(parent, node, 160, 240);
	}
}
