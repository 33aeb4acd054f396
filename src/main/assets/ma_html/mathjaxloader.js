// Typesets formulas when MathJax is present on the page; without it the text shows as written.
if (window.MathJax && MathJax.typeset) {
    MathJax.typeset();
}
