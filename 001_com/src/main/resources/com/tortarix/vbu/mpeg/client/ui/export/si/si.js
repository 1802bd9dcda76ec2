// Folds and unfolds the lists of the XHTML SI export: a click on a node's icon hides or shows
// its child list and swaps the icon between collapse.png and expand.png.
function toggle(img) {
    var item = img.parentNode;
    if (item.className.indexOf('collapsed') >= 0) {
        item.className = item.className.replace(/\s*collapsed/, '');
        img.src = 'collapse.png';
        img.alt = '-';
    } else {
        item.className = item.className + ' collapsed';
        img.src = 'expand.png';
        img.alt = '+';
    }
}
