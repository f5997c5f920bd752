/*
 * Stand-in for org.alicebot.ab.Bot of Program AB, the AIML interpreter, which no package registry
 * serves. Written from this project's callers (the AIML post-processors), not from Program AB's
 * source: only what they use, the constructor and aiml_path.
 */
package org.alicebot.ab;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * AIML机器人：读取 path/bots/name/aiml/*.aiml 中的category（pattern + template）
 */
public class Bot {
	public String aiml_path;

	/** Patterns split on whitespace, in file then document order. */
	final List<String[]> patterns = new ArrayList<String[]>();
	/** Template parts per pattern: a String is text, an Integer the 1-based index of a star. */
	final List<List<Object>> templates = new ArrayList<List<Object>>();

	/**
	 * Reads every .aiml file of the bot, in file name order. A missing folder means no categories;
	 * a file that does not parse is reported and skipped.
	 */
	public Bot(String name, String path) {
		aiml_path = path + "/bots/" + name + "/aiml";
		File[] files = new File(aiml_path).listFiles((dir, fileName) -> fileName.endsWith(".aiml"));
		if (files == null) {
			System.out.println("AIML目录不存在：" + aiml_path);
			return;
		}
		Arrays.sort(files);
		for (File f : files) {
			try {
				NodeList categories = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f)
						.getElementsByTagName("category");
				for (int i = 0; i < categories.getLength(); i++) {
					Element category = (Element) categories.item(i);
					patterns.add(category.getElementsByTagName("pattern").item(0).getTextContent().trim().split("\\s+"));
					List<Object> parts = new ArrayList<Object>();
					addParts(category.getElementsByTagName("template").item(0), parts);
					templates.add(parts);
				}
			} catch (Exception e) {
				System.out.println("读取AIML错误：" + f);
				e.printStackTrace();
			}
		}
	}

	/** Text is kept, <star/> and <star index="n"/> become star indexes, other tags are read through. */
	private static void addParts(Node node, List<Object> parts) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				parts.add(n.getNodeValue());
			} else if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("star")) {
				String index = ((Element) n).getAttribute("index");
				parts.add(index.isEmpty() ? 1 : Integer.parseInt(index.trim()));
			} else if (n.getNodeType() == Node.ELEMENT_NODE) {
				addParts(n, parts);
			}
		}
	}
}
