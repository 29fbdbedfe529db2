/*
 * Builds a list of Scrutiny objects, each with its Category list, from a SAX event stream.
 * startDocument creates the list and text buffer, startElement opens a Scrutiny or Category on
 * their tags, and endElement parses the buffered text into the open Category first, otherwise into
 * the open Scrutiny, handing each finished object to its parent when its closing tag arrives.
 */
package com.ralrono.android.util.xml;

import com.ralrono.android.vo.Category;
import com.ralrono.android.vo.Scrutiny;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerListScrutinies extends DefaultHandler {

	private List<Scrutiny> scrutinies;
	private Scrutiny scrutiny;
	private Category category;
	private StringBuilder sbTexto;

	public List<Scrutiny> getScrutinies() {
		return scrutinies;
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (this.scrutinies != null) {
			sbTexto.append(ch, start, length);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);   
		// While a Category is open, a Scrutiny field such as date or bets closing inside it is
		// ignored, since only the Category branch runs.
		if (category != null) {
			if (localName.equals("idCategory")) {
				category.setIdCategory(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("winners")) {
				category.setWinners(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("price")) {
				// Amounts use Double.parseDouble, which accepts text like 1234.5 but throws
				// NumberFormatException on a comma decimal such as 1234,5.
				category.setPrice(Double.parseDouble(sbTexto.toString().trim()));
			}  else if (localName.equals("Category")) {
				// Each Category element must sit inside a Scrutiny, as closing it reads
				// this.scrutiny.
				List<Category> categories = this.scrutiny.getCategories();
				categories.add(category);
				this.scrutiny.setCategories(categories);
				this.category=null;
			}
			sbTexto.setLength(0);
		} else if (this.scrutiny != null) {
			if (localName.equals("idQ")) {
				this.scrutiny.setIdQ(sbTexto.toString().trim());
			} else if (localName.equals("bets")) {
				this.scrutiny.setBets(Integer.parseInt(sbTexto.toString().trim()));
			} else if (localName.equals("collection")) {
				this.scrutiny.setCollection(Double.parseDouble(sbTexto.toString().trim()));
			} else if (localName.equals("moneyPot")) {
				this.scrutiny.setMoneyPot(Double.parseDouble(sbTexto.toString().trim()));
			} else if (localName.equals("totalPrice")) {
				this.scrutiny.setTotalPrice(Double.parseDouble(sbTexto.toString().trim()));
			}  else if (localName.equals("date")) {
				this.scrutiny.setDate(sbTexto.toString().trim());
			}  else if (localName.equals("Scrutiny")) {
				this.scrutinies.add(scrutiny);
				// Clearing the slot means fields between Scrutiny elements fall through both
				// branches and are dropped.
				this.scrutiny=null;
			}
			sbTexto.setLength(0);
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		this.scrutinies = new ArrayList<Scrutiny>();
		sbTexto = new StringBuilder();
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);
		// Text before a tag is not part of it; a field gathers its text until its closing tag.
		sbTexto.setLength(0);
		if (localName.equals("Scrutiny")) {
			scrutiny = new Scrutiny();
		}
		if (localName.equals("Category")) {
			category = new Category();
		}
	}
}
