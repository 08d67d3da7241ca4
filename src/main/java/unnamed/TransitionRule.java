/*
 * Turns one text rule into a transition. Fields split by a separator give a numeric priority,
 * comma-separated initial states, a final state and one or more regexps, and the result keeps the
 * LineHandler passed in. A field that is missing or fails validation raises RuleFormatException
 * naming that field.
 */
package unnamed;

import java.util.Vector;
import java.util.regex.Pattern;


import ro.prinezo.utils.noarch.Validators;

public final class TransitionRule {

	Vector<String> regexps;

	Vector<String> initialStates;

	String finalState;

	LineHandler owner;

	/**
	 * Parses a rule made of priority, initial state(s), final state and regexp(s), split by the separator.
	 * 
	 * @param input
	 * @param separator
	 * @param lh 
	 * @return
	 */
	public static TransitionRule parse(String input, String separator, LineHandler lh) throws RuleFormatException {
		// Pattern.quote makes the separator literal, so "|" splits on the bar. String.split drops
		// trailing empty fields, so 1|A|B| has three parts and fails.
		String[] arr = input.split(Pattern.quote(separator));
		if ((arr != null)&& (arr.length >= 4)) {
			if (Validators.correctDouble(arr[0])) {
				if (Validators.correctString(arr[1])) {
					if (Validators.correctString(arr[2])) {
						if (Validators.correctString(arr[3])) {
							Double.parseDouble(arr[0]);
							Vector<String> initialStates = NumberParser.split(arr[1], ',');
							String finalState = arr[2];
							Vector<String> regexpParts = new Vector<>();
							// Every field from the fourth on becomes its own regexp: with
							// separator ; the rule 1;A,B;C;x;y gives regexps x and y.
							for (int i = 3; i < arr.length; i++) {
								regexpParts.add(arr[i]);
							}
							TransitionRule res = new TransitionRule();
							res.finalState = finalState;
							res.initialStates = initialStates;
							res.regexps = regexpParts;
							res.owner = lh;
							return res;
						}throw new RuleFormatException("Invalid input rule : Missing regexp(s) : "+input);
					}
					throw new RuleFormatException("Invalid input rule : Missing final state : "+input);
				}
				throw new RuleFormatException("Invalid input rule : Missing initial state(s) : "+input);
			}
			throw new RuleFormatException("Invalid input rule : Missing priority : "+input);
		}
		throw new RuleFormatException("Invalid input rule : \"" + input + "\"");
	}
}
